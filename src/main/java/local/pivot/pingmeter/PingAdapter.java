package local.pivot.pingmeter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The type PingAdapter extends BaseAdapter. Its duty is to handle the
 * responses from ping command, storing it, and manage the two different view
 * types required to show the ping output: a row with ping received response and
 * a row with ping lost response
 */
public class PingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PingResponse> responseList;
	/**
	 * This must equal the number of distinct 'what' values, because getItemViewType returns 'what'
	 * directly.
	 */
	private static final int TYPE_MAX_COUNT = 2; // we have just 2 view types

	/**
	 * Each view type has its own holder class, so the cast in manageHolder matches the layout that
	 * setHolder inflated for that type.
	 */
	class ViewHolderRcvd {
		public TextView textView;
	}

	class ViewHolderLost {
		public TextView textView;
	}

	/**
	 * Constructor function called by MainActivity
	 * 
	 * @param context
	 *            : the context of MainActivity
	 * @param responseList
	 *            : the list to which adapter bind the views
	 */
	public PingAdapter(Context context, ArrayList<PingResponse> responseList) {
		this.context = context;
		this.responseList = responseList;
	}

	@Override
	public int getCount() {
		return responseList.size();
	}

	@Override
	public Object getItem(int position) {
		return responseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// PingResponse does not override hashCode, so the id follows the object instance rather
		// than its text.
		return responseList.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// we return the 'what' field of PingResponse object, which will be
		// either byte 0 (RCVD) or byte 1 (LOST)
		// The list view expects a type in 0..getViewTypeCount()-1. RCVD and LOST (0 and 1) fit,
		// and it only hands back a recycled convertView of the same type, which keeps the tag
		// casts valid.
		return responseList.get(position).what;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	/**
	 * The manageHolder method is called in the getView method if the holder is
	 * ALREADY filled out to manage the what the view have to show.
	 * 
	 * @param holder
	 *            : the actual holder of the view who is delegated to manage the
	 *            row
	 * @param pingResponse
	 *            : the PingResponse object that contains the info to show
	 */
	private void manageHolder(Object holder, PingResponse pingResponse) {
		// if the byte 'pingResponse.what' describe the type of holder
		switch (pingResponse.what) {
		case PingResponse.RCVD:
			// set the text using holder methods
			((ViewHolderRcvd) holder).textView.setText(pingResponse.line);
			break;
		case PingResponse.LOST:
			// set the text using holder methods
			((ViewHolderLost) holder).textView.setText(pingResponse.line);
			break;
		// An unknown type leaves the row's text as it was.
		default:
			// do nothing
		}
	}

	/**
	 * The setHolder method is called in the getView method if the holder is YET
	 * to be get to manage the what the view have to show. It sets the holder
	 * for the MainActivity list view.
	 * 
	 * @param root
	 *            : the MainActivity list view root
	 * @param type
	 *            : int that says whether the ping response to show is sent or
	 *            has timed out
	 * @return v: the view for each row of MainActivity PingAdapter
	 **/
	private View setHolder(ViewGroup root, int type) {
		// For an unknown type v stays null, and getView then fails when it calls getTag on it.
		View v = null;
		// get the activity that created the view, that's MainActivity
		Activity activity = (Activity) context;
		// get the layout inflater
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// depending on type param...
		switch (type) {
		case PingResponse.RCVD:
			// inflate the layout for received packets
			v = layoutInflater.inflate(R.layout.list_item_ping_rcvd, root, false);
			// load the view holder
			ViewHolderRcvd viewHolderRcvd = new ViewHolderRcvd();
			// set the text view in the holder
			viewHolderRcvd.textView = v.findViewById(R.id.itemTextViewRcvd);
			// and finally record the reference to the view holder
			v.setTag(viewHolderRcvd);
			break;
		case PingResponse.LOST:
			// inflate the layout for lost packets
			v = layoutInflater.inflate(R.layout.list_item_ping_lost, root, false);
			// load the view holder
			ViewHolderLost viewHolderLost = new ViewHolderLost();
			// set the text view in the holder
			viewHolderLost.textView = v.findViewById(R.id.itemTextViewLost);
			// and finally record the reference to the view holder
			v.setTag(viewHolderLost);
			break;
		default:
			// do nothing
		}
		return v;
	}

	/**
	 * Calls setHolder or manageHolder according to the fact that the holder is
	 * ALREADY filled out or NOT.
	 * 
	 * @param position
	 *            : position of pingResponse in pingResponseList
	 * @param convertView
	 *            : if null, a new row view is created for the current view type
	 * @param root
	 *            : MainActivity list view object
	 * @return convertView: the view representing each row of the MainActivity
	 *         PingAdapter
	 **/
	public View getView(int position, View convertView, ViewGroup root) {
		// get our object...
		PingResponse pingResponse = responseList.get(position);
		// if layout holder is null, it means it's hasn't been filled yet
		if (convertView == null) {
			// we crate an holder for the current view type
			convertView = setHolder(root, pingResponse.what);
		}
		// set or manage the holder
		manageHolder(convertView.getTag(), pingResponse);
		return convertView;
	}
}
