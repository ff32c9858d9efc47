package base;

/**
 * The same holder as app.activity.CurrentActivityHolder, under the name some activities import.
 */
public class CurrentActivityHolder extends app.activity.CurrentActivityHolder
{
}
