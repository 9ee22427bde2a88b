/*
 * Plain holder for an integer id, a title and a subtitle, with a reference to a FriendDetailView;
 * note that the constructor takes subtitle before title.
 */
package cn.ixlerix.android.hyt.view;

class ItemHolder {
    final FriendDetailView friendDetailView;
    public int id;
    public String title;
    public String subtitle;

    public ItemHolder(FriendDetailView friendDetailView, int id, String subtitle, String title) {
        this.friendDetailView = friendDetailView;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}
