/*
 * Yes/no peer-review prompt inside the Q&A session held in the inherited qandaSession.
 * createContentView reads the reviewee token from the arguments, puts that student's name into the
 * question title, and wires both buttons to sendPeerReview. If the token is invalid or the core is
 * missing, the activity is finished and the buttons are left with no listeners. The screen also
 * closes when the session reports that the peer review or the question has finished.
 */
package app.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.InvalidTokenException;
import com.zalmetix.decatur.object.QandAStudent;

import app.connected.QandAAncestorFragment;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.BundleUtils;

public class PeerReviewFragment extends QandAAncestorFragment
{
	private int revieweeToken;

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		View v = layoutInflater.inflate(LayoutRes.peer_review, null);
		TextView titleTextView = v.findViewById(IdRes.title_text);
		View yesButton = v.findViewById(IdRes.yes_button);
		View noButton = v.findViewById(IdRes.no_button);
		try
		{
			// The argument bundle holds the token of the student under review; both answer buttons
			// send it.
			revieweeToken = BundleUtils.getIntValue(getArguments());
			try
			{
				// The name comes from a QandAStudent built from qandaSession and the token. An
				// InvalidTokenException from that step closes the screen without logging, unlike
				// the CoreMissingException path below.
				titleTextView.setText(String.format(getResources().getString(StringRes.peer_review_question_format), new QandAStudent(qandaSession, revieweeToken).getName()));
			}
			catch(InvalidTokenException e)
			{
				getActivity().finish();
				// A view must still be returned even though finish has been requested, since
				// finish takes effect after this method returns.
				return v;
			}
		}
		catch(CoreMissingException e)
		{
			Log.e(e);
			getActivity().finish();
			return v;
		}
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Yes sends true and No sends false for the same token; either one then closes the
				// screen.
				qandaSession.sendPeerReview(revieweeToken, true);
				getActivity().finish();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				qandaSession.sendPeerReview(revieweeToken, false);
				getActivity().finish();
			}
		});
		return v;
	}

	@Override
	public void onPeerReviewFinished()
	{
		// Closing here covers the case where the session ends the review before the user answers.
		getActivity().finish();
	}

	@Override
	public void onQuestionFinished()
	{
		getActivity().finish();
	}
}
