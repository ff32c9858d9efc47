/*
 * Holds six integer dimension resource ids in public static fields that are not final, so code can
 * reassign them.
 */
package resources;

public abstract class DimenIds
{
    public static int firstDimenId = 2131165349;
    public static int secondDimenId = 2131165350;
    public static int thirdDimenId = 2131165351;
    public static int fourthDimenId = 2131165364;
    public static int fifthDimenId = 2131165365;
    public static int sixthDimenId = 2131165366;
}
