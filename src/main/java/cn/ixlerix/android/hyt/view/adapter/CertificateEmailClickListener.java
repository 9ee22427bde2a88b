/*
 * Hands a certificate's email address to the adapter's ActionCallback when the row's view-email
 * text is tapped. The callback is read without a null check, so setListener must run before any
 * tap.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.RegistrationCertificate;

class CertificateEmailClickListener implements View.OnClickListener
{
    final CertificateListAdapter adapter;
    
    final RegistrationCertificate certificate;
    
    CertificateEmailClickListener(CertificateListAdapter adapter, RegistrationCertificate certificate)
    {
        this.adapter = adapter;
        this.certificate = certificate;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.listener.composeMail(certificate.email_1);
    }
}
