/*
 * After a Weibo account binds, switches the owning view to its sendType; when its requestCode is
 * 20001, shows dialog 1 and runs a new send task with that code, then sets requestCode to
 * sendType.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.api.weibo.BindWeiboCallback;

class SendWeiboBindCallback implements BindWeiboCallback{
	final SendWeiboView owner;
	
	SendWeiboBindCallback( SendWeiboView aOwner ) {
		owner = aOwner;
	}
	
  public void callback(Context context, String authToken, String authTokenSecret, String uid,
          int weiboType) {
      owner.switchWeiboType( owner.sendType );
      
      if ( owner.requestCode == 20001 ) {
      	owner.dialogMessage = "正在发送，请等待....";
      	owner.showDialog(1);
      	owner.createSendTask().execute(20001);
      	owner.requestCode = owner.sendType;
      }
  };

  /**
   * A failed binding changes nothing on the owner.
   */
  public void errorback(Context context, int weiboType) {
  };
}
