package resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class RawRes
{
    public static final int chosen_sound = R.raw.chosen_sound;
    public static final int not_chosen_sound = R.raw.not_chosen_sound;
}
