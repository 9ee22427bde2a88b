/*
 * Holds a reference to the congress intro view and nothing else.
 */
package cn.ixlerix.android.hyt.view;

class CongressIntroHolder {
	final CongressIntroView view;
	
	CongressIntroHolder(CongressIntroView v){
		this.view = v;
	}

}
