/*
 * Forwards a tap on an agenda row's delete button to the adapter's part-click listener, passing
 * the tapped view, the row's agenda and part index 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.AgendaBean;

class AgendaItemClickListener implements View.OnClickListener
{
    final AgendaListAdapter adapter;
    
    final AgendaBean agenda;
    
    AgendaItemClickListener(AgendaListAdapter adapter, AgendaBean agenda)
    {
        this.adapter = adapter;
        this.agenda = agenda;
    }
    
    @Override
    public void onClick(View v)
    {
        // The listener is read when the tap happens, so one set after binding is still used; with
        // none set, the tap is ignored.
        if (null != adapter.partClickListener)
        {
            adapter.partClickListener.onListItemPartClick(v, agenda, 0);
        }
    }
}
