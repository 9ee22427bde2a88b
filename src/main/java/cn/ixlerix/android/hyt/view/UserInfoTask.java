/*
 * Runs the user info screen's network and storage work off the UI thread, chosen by the code in
 * params[0], and replies through owner.handler with that code in what. 111001 fetches the profile,
 * 111007 saves it remotely, and 111005 caches it locally without replying. 100003 uploads
 * cachedPhone as the avatar. arg1 carries the result count and obj the payload.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.UserDao;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.FileUtils;

class UserInfoTask extends AsyncTask<Object, Integer, Object>{
	final UserInfor owner;
	
	UserInfoTask( UserInfor aOwner ) {
		owner = aOwner;
	}
	
    protected Object doInBackground(Object... params) {
    	Message msg = Message.obtain();
    	// An empty call is answered with what -500, a code UserInfoHandler has no branch for.
    	if ( owner.isEmptyArray( params ) ) {
    		msg.what = -500;
    		owner.handler.sendMessage(msg);
    		return null;
    	}
    	
    	int messageWhat = (Integer) params[0];
    	msg.what = messageWhat;

    	// get user infor
			if ( messageWhat == 111001 ) {
				ApiResult<UserBean> apiResult = owner.api.getUserInfo( owner.userSeed );
				msg.arg1 = apiResult.getTotal();
				
				// When the server read fails, a locally stored profile is sent as a success: arg1
				// 1, arg2 2, and obj the stored user. If none is stored, arg1 keeps the server
				// total.
				if ( msg.arg1 != 1 ) {
					UserBean origin = new UserDao( owner.context ).getUser( owner.userSeed );
					if ( origin != null ) {
						msg.arg1 = 1;
						msg.arg2 = 2;
						msg.obj = origin;
					}
				} else {
					msg.obj = apiResult.getData();
				}
				
	    	owner.handler.sendMessage(msg);
			}
			
			// save user information
			else if ( messageWhat == 111007 ) {
				if ( owner.user != null ) {
					// The session's avatar value is copied into the profile so the saved record
					// carries it.
					owner.user.avator = UserSession.getInstance( owner.context ).getUserAvatar();
				} 
				
				msg.arg1 = owner.api.saveUser( owner.user );
	    	owner.handler.sendMessage(msg);
			} else if ( messageWhat == 111005 ) {
				// No message is sent for 111005, so nothing waits on its outcome.
				new UserDao( owner.context ).saveUser( owner.user );
			}
			
			// upload user avatar
			else if ( messageWhat == 100003 ) {
				if ( !owner.isEmptyString(owner.cachedPhone) ) {
					MediaBean media = new MediaBean();
					// Substring test against "image/jpg", or the extension jpeg: any other
					// extension is uploaded as png.
					String extension = FileUtils.getExtension(owner.cachedPhone);
					if ( "image/jpg".contains( extension ) || "jpeg".equalsIgnoreCase( extension ) ) {
						media.contentType = "image/jpg";
						media.extension = ".jpg";
					} else {
						media.contentType = "image/png";
						media.extension = ".png";
					}
					media.filePath = owner.cachedPhone;

					ApiResult<String> apiResult = owner.api.uploadMedia( media );
					msg.arg1 = apiResult.getTotal();
					msg.obj = apiResult.getData();
		    	owner.handler.sendMessage(msg);
				} else {
					// arg1 -1 tells the handler there was no prepared image to upload.
					msg.arg1 = -1;
					owner.handler.sendMessage(msg);
				}
			}
			
      return null;
    }
}
