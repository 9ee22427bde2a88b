/*
 * Keeps the main screen's page indicator dots in step with the PagerView by forwarding each page
 * change to updatePageDot.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PagerView;

class MainPageListener implements PagerView.PageListener {

    final MainView mainView;

    MainPageListener(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void page(int page) {
        mainView.updatePageDot(page);
    }
}
