/*
 * Closes the dialog it is attached to when clicked; PhotoPicker.showChooser attaches it as the
 * chooser's cancel button.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final PhotoPicker owner;

  DismissClickListener(PhotoPicker paramPhotoPicker)
  {
    this.owner = paramPhotoPicker;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
