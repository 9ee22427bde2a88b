/*
 * Turns results that CertificateLoadTask posts to the handler into the certificate list on
 * RegistrationCertificateView. Code 4, a null result, a page index other than 1 or any unhandled
 * code shows a failure through showLoadResult. Code 10001 with page index 1 merges the fetched
 * items with the view's registrations, binds them to a new CertificateListAdapter and saves them
 * to the cache file. It writes straight into the view's shared fields (prefs, adapter, listView)
 * and sets the "apply_flag" preference the first time a non-empty list arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.view.adapter.CertificateListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class	CertificateHandler	extends	Handler	{
	final  RegistrationCertificateView	   			certificateView;
	Context		context;
	
	public	CertificateHandler( RegistrationCertificateView	 sessionHosBean,Context context){
		this.certificateView = sessionHosBean;
		this.context = context;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)	{
		List<RegistrationCertificate> 					certificates	= null;
		Paginator<RegistrationCertificate> 				paginator		= null;
		
		// Code 4 is what CertificateLoadTask posts when it gets no request type; msg.obj, when
		// present, replaces the default failure text.
		if(msg.what == 4)	{
			String info = "加载报名凭证失败";
			if(msg.obj != null)	{
				info = msg.obj.toString();
			}
			certificateView.showLoadResult(false, info);
		}else if(msg.what == 10001)	{
			// A null obj means getCertificates returned no Paginator, which counts as a failure.
			if(msg.obj == null)	{
				certificateView.showLoadResult(false, "加载报名凭证失败");
			}else	{
				paginator 		= (Paginator<RegistrationCertificate>)msg.obj;
				// Only selected index 1 is treated as a usable page; any other index shows the
				// no-certificate failure text.
				if(paginator.getSelectedIndex() == 1)	{
					certificates = paginator.getItems();
					
					// The list is shown if either source has an item; e.g. 0 fetched items and 2
					// registrations still shows a list of those 2.
					if((certificateView.registrations != null && certificateView.registrations.size() >= 1) || (certificates != null && certificates.size() >= 1))	{
						certificateView.showLoadResult(true, null);
						
						if(certificates == null)	{
							certificates = new ArrayList<RegistrationCertificate>();
						}
						
						// Registrations are appended after the fetched items, so fetched
						// certificates come first in the combined list.
						if(certificates != null && certificateView.registrations != null)	{
							certificates.addAll(certificateView.registrations);
						}
					}else{
						ToastUtils.showBottomToast(context,"目前还没有报名信息!");
					}
					
					// Checked again on the merged list; only a non-empty list is bound and cached.
					if(certificates != null && certificates.size() >= 1)	{
						// prefs is created lazily from the private "hyt" preferences when the view
						// has not set it yet.
						if(certificateView.prefs == null)	{
							certificateView.prefs = context.getSharedPreferences("hyt", Context.MODE_PRIVATE);
						}
						SharedPreferences.Editor pedit = null;
						// apply_flag is written only while it is still false, so the commit
						// happens once; commit writes synchronously.
						if(!certificateView.prefs.getBoolean("apply_flag", false))	{
							pedit = certificateView.prefs.edit();
							pedit.putBoolean("apply_flag", true);
							pedit.commit();
						}
						// Each successful load builds a fresh adapter with the view's host
						// activity, display width and item listener, replacing any earlier one.
						certificateView.adapter = new CertificateListAdapter(certificates, certificateView.hostActivity, certificateView.displayWidth);
						certificateView.adapter.setListener(certificateView.itemListener);
						// isLoaded serves as the has-next flag for both the footer and the cached
						// data.
						boolean hasNext = paginator.isLoaded();
						certificateView.updateFooterView(hasNext);
						certificateView.listView.setAdapter(certificateView.adapter);
						
						SerialDataBean  serialDataBean = new SerialDataBean();
						// The raw cast requires the merged list to be an ArrayList at runtime; the
						// bean with hasNext is then serialised to cachePath.
						serialDataBean.data = (ArrayList)certificates;
						serialDataBean.hasNext = hasNext;
						ActivityUtils.saveSerialData(certificateView.cachePath, serialDataBean);

					}else	{
						ToastUtils.showBottomToast(context,"目前还没有报名信息!");
					}
				}else	{
					certificateView.showLoadResult(false, "很抱歉，暂时没有报名凭证!");
				}
			}
		}else	{
			// Any what code other than 4 and 10001 shows the default failure text.
			certificateView.showLoadResult(false, "加载报名凭证失败");
		}	
	}
}
