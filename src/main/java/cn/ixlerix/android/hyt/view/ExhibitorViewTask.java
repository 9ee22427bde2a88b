/*
 * Background loader for the exhibitor list screen, dispatched on the code in params[0]. Each
 * branch creates the shared view.dataSource if needed and posts to view.loader a message whose
 * what is the code, or 10003 for a failed search. 1000 loads all exhibitors of the type, 10002
 * searches by keyword, 10004 loads more rows, 10005 loads favourites, and 10006 goes to a pinyin
 * letter. Results travel in obj as a list or a Paginator, and 10006 also puts a row index in arg1.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.ExhibitorsDao;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

import java.util.ArrayList;
import java.util.List;

class ExhibitorViewTask extends AsyncTask<Object, Integer, Object>  {
    
    final ExhibitorView view;
    
    ExhibitorViewTask(ExhibitorView view){
        this.view = view;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // An empty call does nothing and posts no message.
        if(params.length < 1){
            return null;
        }
        int taskType = (Integer)params[0];
        switch (taskType) {
            case 1000:
                // 加载所有
                if(view.dataSource == null){
                    // dataSource is created by whichever branch runs first and reused by all later
                    // tasks.
                    view.dataSource = new ExhibitorsDao(view.activity);
                }
                List<ExhibitorsBean> exhibitors = view.dataSource.getExhibitorsList(view.confId, view.typeId,"");
                Message loaderMessage = Message.obtain();
                loaderMessage.what = 1000;
                loaderMessage.obj = exhibitors;
                view.loader.sendMessage(loaderMessage);
                break;
            case 10002:
                String keyword = (String)params[1];
                if(view.dataSource == null){
                    view.dataSource = new ExhibitorsDao(view.activity);
                }
                loaderMessage = Message.obtain();
                Paginator<ExhibitorsBean> page = view.dataSource.searchExhibitors(view.confId, keyword);
                // The paginator's selected index is the search status.
                int test = page.getSelectedIndex();
                LogUtil.verbose("************ExhibitorView************","code="+test);
                
                // Only 1 counts as success; anything else posts 10003 with the no-exhibitor-data
                // text instead of a list.
                if(test != 1) { 
                    loaderMessage.what = 10003;
                    loaderMessage.obj = StringResourceHelper.getStringByKey(view.context,"exhibitorView_not_exhibitor_data");
                    view.loader.sendMessage(loaderMessage);
                } else {
                    loaderMessage.what = 10002;
                    loaderMessage.obj = page.getItems();
                    view.loader.sendMessage(loaderMessage);
                }
                break;
            case 10004:
                // 从已加载的数量处继续加载
                if(view.dataSource == null){
                    view.dataSource = new ExhibitorsDao(view.activity);
                }
                // Rows already in the adapter are passed as the start point, e.g. 50 shown rows
                // gives 50; 1000 is passed after it.
                int pageSize = view.adapter.getCount();
                Paginator<ExhibitorsBean> page1 = view.dataSource.getExhibitorsPage(view.confId, view.typeId,"",pageSize,1000);
                loaderMessage = Message.obtain();
                loaderMessage.what = 10004;
                loaderMessage.obj = page1;
                view.loader.sendMessage(loaderMessage);
                break;
            case 10005:
                // 加载收藏列表
                if(view.dataSource == null){
                    view.dataSource = new ExhibitorsDao(view.activity);
                }
                // Favourites are fetched without confId or typeId.
                page1 = view.dataSource.getFavoriteExhibitors();
                loaderMessage = Message.obtain();
                loaderMessage.what = 10005;
                loaderMessage.obj = page1;
                view.loader.sendMessage(loaderMessage);
                break;
            case 10006:
                // 通过拼音加载
                String letter = params[1].toString();
                loaderMessage = Message.obtain();
                loaderMessage.what = 10006;
                // The letter is first served from rows already loaded, avoiding a database query.
                List<ExhibitorsBean> orginalItems = view.adapter.getItems();
                
                boolean isFound = false;
                Paginator<ExhibitorsBean> result = new Paginator<ExhibitorsBean>(true);
                // Needs more than one loaded row; with zero or one row the database path is taken.
                if(orginalItems != null 
                        && orginalItems.size() > 1) {
                    ExhibitorsBean lastExhibitor = orginalItems.get(orginalItems.size() - 1);
                    // The loaded list is reused when its last row's pinyin sorts at or after the
                    // letter ignoring case. E.g. last "zhang" with letter "W" compares above zero,
                    // so no query runs.
                    if(lastExhibitor.pingyin != null && lastExhibitor.pingyin.compareToIgnoreCase(letter) >= 0) {
                        isFound = true;
                        // The reused result keeps the view's pendingLoad as its loaded flag and
                        // selected index 1, the success value.
                        result.setLoaded(view.pendingLoad);
                        result.setSelectedIndex(1);
                        // The posted list is a new copy, so the message does not hold the
                        // adapter's own list.
                        ArrayList<ExhibitorsBean> items= new ArrayList<ExhibitorsBean> ();
                        items.addAll(orginalItems);
                        result.setItems(items);

                        // arg1 is the row index indexOfPinyin finds for the letter, for the list
                        // to move to.
                        loaderMessage.arg1 = view.indexOfPinyin(items, letter);
                        loaderMessage.obj = result;
                        view.loader.sendMessage(loaderMessage);
                    }
                }
                
                if(!isFound) {
                    // Only the first character goes to the database query, while indexOfPinyin
                    // gets the whole string.
                    char c = letter.charAt(0);
                    // 如果没找到,加载
                    if(view.dataSource == null){
                        view.dataSource = new ExhibitorsDao(view.activity);
                    }
                    result = view.dataSource.getExhibitorsByPinyin(view.confId, c,view.typeId);
                    
                    List<ExhibitorsBean> items = result.getItems();
                    // With no items arg1 stays 0, as Message.obtain returns a cleared message.
                    if(items != null && items.size() > 0) {
                        loaderMessage.arg1 = view.indexOfPinyin(items, letter);
                    }
                    loaderMessage.obj = result;
                    view.loader.sendMessage(loaderMessage);
                }
                
                break;
            // Unknown codes post nothing.
            default:
                break;
        }
        
        return null;
    }
}
