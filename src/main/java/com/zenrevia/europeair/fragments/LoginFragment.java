package com.zenrevia.europeair.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Response;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

/**
 * Log in or register when logged out; the logout button when logged in.
 */
public class LoginFragment extends Fragment {

	public static final String TAG = "Login";

	View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (User.isLoggedIn(getActivity())) {
			v = inflater.inflate(R.layout.logout, null);
			v.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.getInstance(getActivity()).logout();
				}
			});
			getActivity().setTitle(R.string.logout);
		} else {
			v = inflater.inflate(R.layout.login, null);
			v.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					send(false);
				}
			});
			v.findViewById(R.id.btnRegistrar).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					send(true);
				}
			});
			getActivity().setTitle(R.string.login);
		}
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	private String text(int id) {
		return ((TextView) v.findViewById(id)).getText().toString().trim();
	}

	/**
	 * Checks the fields, then logs in or registers on a thread.
	 */
	private void send(final boolean register) {
		final String email = text(R.id.etEmail);
		final String name = text(R.id.etName);
		final String password = ((EditText) v.findViewById(R.id.etPassword)).getText().toString();
		int error = 0;
		if (email.length() == 0)
			error = R.string.error_email_field_empty;
		else if (register && name.length() == 0)
			error = R.string.error_name_field_empty;
		else if (password.length() == 0)
			error = R.string.error_password_field_empty;
		else if (register && !((CheckBox) v.findViewById(R.id.cbLegal)).isChecked())
			error = R.string.error_policy_not_accepted;
		if (error != 0) {
			Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
			return;
		}

		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle(R.string.espere);
		pd.setMessage(getString(register ? R.string.registering : R.string.logging_in));
		pd.show();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final Response r = register ? Interact.register(getActivity(), email, name, password)
						: Interact.login(getActivity(), email, password);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						try {
							if (r != null && r.isSuccess()) {
								new User(email, name, password).save(getActivity());
								User.setLoggedIn(getActivity(), true);
								MainActivity.registerPush(getActivity());
								getActivity().getSupportFragmentManager().popBackStack();
							} else {
								String msg = r != null && r.getMessage() != null && r.getMessage().length() > 0
										? r.getMessage() : getString(R.string.error_registre);
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Log.e(TAG, "Error: " + e.getLocalizedMessage());
							e.printStackTrace();
						}
					}
				});
			}
		});
		t.start();
	}
}
