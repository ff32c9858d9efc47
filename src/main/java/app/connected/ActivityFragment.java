/*
 * Abstract fragment base whose one helper, isHostFinishing, treats a detached fragment with no
 * activity the same as a finishing host.
 */
package app.connected;

import app.menu.MenuSection;

public abstract class ActivityFragment extends CoreFragment{
    @Override
    public void onResume() {
        super.onResume();
    }

	@Override
	protected void onCreateActionBar(MenuSection m) {
		super.onCreateActionBar(m);
	}

    protected boolean isHostFinishing(){
        if (getActivity() == null){
            return true;
        }

        return getActivity().isFinishing();
    }
}
