package app.resources.ids;

public abstract class DrawableIds {
	/**
	 * Set once in the static block; public and not final, so writable anywhere.
	 */
	public static int drawableA;
	
	static {
		DrawableIds.drawableA = 0x7F070051;
	}
	
}
