/*
 * Only holds a final reference to a guide-info screen and defines no behavior of its own.
 */
package cn.ixlerix.android.hyt.view;

class ConfGuideInforRef {
	
	final ConfGuideInfor infor;
	
	ConfGuideInforRef(ConfGuideInfor infor) {
		super();
		this.infor = infor;
	}
	
}
