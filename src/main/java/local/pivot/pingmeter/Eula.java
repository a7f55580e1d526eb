package local.pivot.pingmeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class Eula
	{
	interface OnEulaAgreedTo
		{
		void onEulaAgreedTo();
		}
	
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.version.accepted";
	
	// NOTE: If this method displays and EULA dialog that requires interaction, your activity
	// must implement the Eula.OnEulaAgreedTo interface to receive notice of the user's 
	// acceptance of the EULA, otherwise you activity will not have access the additional
	// features granted when the EULA is accepted.  
	static boolean show(final Activity activity)
		{
		boolean result = true;
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		final int eulaVersion = activity.getResources().getInteger(R.integer.eula_version);
		// The dialog shows whenever the stored accepted version is below the resource version. A
		// fresh install reads 0, so any eula_version above 0 prompts, and raising eula_version
		// prompts again.
		if (preferences.getInt(PREFERENCE_EULA_ACCEPTED, 0) < eulaVersion)
			{
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.eula_title);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() 
				{
				public void onClick(DialogInterface dialog, int which)
					{
					accept(preferences, eulaVersion);
					// Continue with the normal application execution path.
					if (activity instanceof OnEulaAgreedTo)
						{
						((OnEulaAgreedTo)activity).onEulaAgreedTo();
						}
					}
			});
			builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() 
				{
				public void onClick(DialogInterface dialog, int which)
					{
					refuse(activity);
					}
			});
			// Dismissing the dialog with back counts as refusal, so the activity finishes instead
			// of going on without acceptance.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
				public void onCancel(DialogInterface dialog)
					{
					refuse(activity);
					}
			});
			builder.setMessage(R.string.eula_message);
			builder.create().show();
			// false tells the caller the user has not accepted yet. Acceptance arrives later
			// through OnEulaAgreedTo.
			result = false;
			}
		return result;
		}
	
	private static void accept(SharedPreferences preferences, int eulaVersion)
		{
		// Stores the accepted version, so only a later, higher eula_version shows the dialog
		// again.
		preferences.edit().putInt(PREFERENCE_EULA_ACCEPTED, eulaVersion).commit();
		}
	
	private static void refuse(Activity activity)
		{
		activity.finish();
		}
	}
