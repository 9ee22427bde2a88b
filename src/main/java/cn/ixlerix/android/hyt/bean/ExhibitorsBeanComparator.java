/*
 * Orders exhibitors by the lowercased first letter of pingyin.
 */
package cn.ixlerix.android.hyt.bean;

import java.util.Comparator;

public class ExhibitorsBeanComparator implements Comparator<ExhibitorsBean> {
	
    public ExhibitorsBeanComparator(){
    	
    }

	@Override
	public int compare(ExhibitorsBean object0, ExhibitorsBean object1) {
		if ((object0.pingyin == null) && (object1.pingyin == null)) {
            return 0;
        } else {
            return substr(object0.pingyin).compareTo(substr(object1.pingyin));    
        }
	}
	
   /**
    * Null or empty gives "#"; otherwise the first character lowercased, e.g. "Beta" gives "b".
    */
   public String substr(String str) {
	   
       if (str == null || str.length() == 0) {
            return "#";
       }
       
       return str.substring(0, 1).toLowerCase();
   }
}
