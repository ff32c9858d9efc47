package res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ResString
{
    public static final int file_provider_authority = R.string.file_provider_authority;
}
