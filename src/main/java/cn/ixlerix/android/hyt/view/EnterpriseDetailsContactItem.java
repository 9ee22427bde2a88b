/*
 * Plain holder for one contact row: an id, a kind, and the text value that the click listener
 * dials, texts or mails.
 */
package cn.ixlerix.android.hyt.view;

class EnterpriseDetailsContactItem {
    public int id;
    public int kind;
    public String value;
    
    final EnterpriseDetails details;
    
    public EnterpriseDetailsContactItem(EnterpriseDetails details, int id, int kind, String value){
        this.details = details;
        this.value = value;
        this.kind = kind;
        this.id = id;
    }

}
