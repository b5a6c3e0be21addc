/*
 * A DialogFragment that shows an indeterminate ProgressDialog with a message, which newInstance
 * passes in through the arguments.
 */
package cn.i19e.mobilecheckout.framework.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A progress dialog with a message, shown while a request runs. */
public class ProgressDialogFragment extends DialogFragment {

  private static final String MESSAGE = "message";

  /**
   * The message goes into the arguments so it is still there when the framework re-creates the
   * fragment.
   */
  public static ProgressDialogFragment newInstance(String message) {
    ProgressDialogFragment f = new ProgressDialogFragment();
    Bundle args = new Bundle();
    args.putString(MESSAGE, message);
    f.setArguments(args);
    return f;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ProgressDialog dialog = new ProgressDialog(getActivity());
    dialog.setMessage(getArguments().getString(MESSAGE));
    // Indeterminate, so the dialog spins with no progress value.
    dialog.setIndeterminate(true);
    return dialog;
  }
}
