package activities;

/**
 * The same base as app.activity.BaseActivity, under the name some activities import.
 */
public class BaseActivity extends app.activity.BaseActivity
{
}
