/*
 * Opens the exhibitor list for the tapped type. It passes the conference id, the type id and the
 * type name as extras.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.TypesBean;

class ExhibitorTypeViewItemClickListener implements AdapterView.OnItemClickListener {

    
    final ExhibitorTypeView view;
    
    ExhibitorTypeViewItemClickListener(ExhibitorTypeView view){
        this.view = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position,
            long id) {
        
        Object item = listView.getItemAtPosition(position);
        // A null item, as for a row with no data, is ignored.
        if(item != null) {
            TypesBean type = (TypesBean)item;
            Intent intent = new Intent();
            intent.setClass(view.activity, ExhibitorView.class);
            intent.putExtra("confid", view.confId);
            // The id is sent as text, e.g. id 12 becomes "12", so the receiving screen must read
            // it as a string extra.
            intent.putExtra("typeId", "" + type.id);
            intent.putExtra("typeName", type.name);
            view.startActivity(intent);
        }
    }

}
