/*
 * Supplies a dialog's title and message, and receives its confirm, cancel and dismiss callbacks.
 */
package com.dorvilin.cyjx.market.util.idialog;

public interface DialogImp {

  String getTitle();

  String getMessage();

  void onConfirm();

  void onCancel();

  void onDismiss();
}
