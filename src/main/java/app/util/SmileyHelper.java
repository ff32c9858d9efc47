/*
 * Replaces text smileys in a Spannable with ImageSpans drawn from drawable resources. A static
 * table, built once, maps a literal-match Pattern for each smiley text to its drawable. addSmileys
 * runs every pattern over the text and attaches an image span to each match; toSmileySpannable
 * wraps a plain CharSequence first. Running addSmileys again on the same text replaces the spans
 * it set before instead of stacking new ones.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import app.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages translation of smileys into images
 */
public abstract class SmileyHelper
{
    private static final Spannable.Factory spannableFactory;
    /**
     * HashMap iteration order is unspecified, so patterns are not tried in the order listed here.
     * The containment handling in addSmileys makes nested smileys come out the same whatever the
     * order.
     */
    private static final Map<Pattern, Integer> smileyMap;

    static
    {
        spannableFactory = Spannable.Factory.getInstance();
        smileyMap        = new HashMap<Pattern, Integer>();

        putSmiley(smileyMap, ":)",   R.drawable.smiley);
        putSmiley(smileyMap, ":-)",  R.drawable.smiley);
        putSmiley(smileyMap, ";)",   R.drawable.wink);
        putSmiley(smileyMap, ";-)",  R.drawable.wink);
        putSmiley(smileyMap, ":(",   R.drawable.sad);
        putSmiley(smileyMap, ":-(",  R.drawable.sad);
        putSmiley(smileyMap, ":'(",  R.drawable.cry);
        putSmiley(smileyMap, ":'-(", R.drawable.cry);
        putSmiley(smileyMap, "B)",   R.drawable.grin);
        putSmiley(smileyMap, "B-)",  R.drawable.grin);
        putSmiley(smileyMap, ":-*",  R.drawable.kiss);
        putSmiley(smileyMap, ":*",   R.drawable.kiss);
        putSmiley(smileyMap, ":P",   R.drawable.raz);
        putSmiley(smileyMap, ":-P",  R.drawable.raz);
        putSmiley(smileyMap, ":O",   R.drawable.omg);
        putSmiley(smileyMap, ":O",   R.drawable.omg);
        putSmiley(smileyMap, ":-O",  R.drawable.omg);
        putSmiley(smileyMap, ":-O",  R.drawable.omg);
        putSmiley(smileyMap, "O:)",  R.drawable.angel);
        putSmiley(smileyMap, "O:-)", R.drawable.angel);
        putSmiley(smileyMap, "0:)",  R.drawable.angel);
        putSmiley(smileyMap, "0:-)", R.drawable.angel);
        putSmiley(smileyMap, ":-[",  R.drawable.blush);
        putSmiley(smileyMap, ":[",   R.drawable.blush);
        putSmiley(smileyMap, ":$",   R.drawable.money);
        putSmiley(smileyMap, ":-$",  R.drawable.money);
        putSmiley(smileyMap, ":-!",  R.drawable.foot_mouth);
        putSmiley(smileyMap, ":!",   R.drawable.foot_mouth);
        putSmiley(smileyMap, ":/",   R.drawable.hmm);
        putSmiley(smileyMap, ":-/",  R.drawable.hmm);
        putSmiley(smileyMap, ":D",   R.drawable.big_grin);
        putSmiley(smileyMap, ":-D",  R.drawable.big_grin);
        putSmiley(smileyMap, "o.O",  R.drawable.nerd);
        putSmiley(smileyMap, "O.o",  R.drawable.nerd);
        putSmiley(smileyMap, "o_O",  R.drawable.nerd);
        putSmiley(smileyMap, "O_o",  R.drawable.nerd);
    }

    private static void putSmiley(Map<Pattern, Integer> map, String smiley, int resourceId)
    {
        // Pattern.quote makes characters such as ')', '*', '$' and '.' match literally. Without
        // it, o.O would also match oxO, and :) would fail to compile.
        map.put(Pattern.compile(Pattern.quote(smiley)), resourceId);
    }

    public static boolean addSmileys(Context context, Spannable spannable)
    {
        // Becomes true once any image span is set, including when it replaces an earlier one.
        boolean hasChanges = false;
        Iterator<Map.Entry<Pattern, Integer>> iterator = smileyMap.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry<Pattern, Integer> entry = iterator.next();
            Matcher matcher = entry.getKey().matcher(spannable);

            // The label lets the span check below skip straight to the next match of the same
            // pattern.
            findLoop: while (matcher.find())
            {
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                {
                    // A span lying wholly inside the match is removed so it can be replaced; a
                    // span reaching outside it means a longer smiley already covers this text, so
                    // the match is skipped. For O:), if :) ran first, its span at 1..3 lies inside
                    // the O:) match at 0..3 and is replaced. If O:) ran first, the later :) match
                    // at 1..3 finds span 0..3 starting before it and is skipped.
                    if ((spannable.getSpanStart(span) >= matcher.start()) && (spannable.getSpanEnd(span) <= matcher.end()))
                        spannable.removeSpan(span);
                    else
                        continue findLoop;
                }

                // Exclusive at both ends, so text inserted at either edge is not drawn as part of
                // the image.
                spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasChanges = true;
            }
        }

        return hasChanges;
    }

    public static Spannable toSmileySpannable(Context context, CharSequence buffer)
    {
        Spannable spannable = spannableFactory.newSpannable(buffer);
        // The boolean result is dropped; the spannable is returned whether or not a smiley was
        // found.
        addSmileys(context, spannable);
        return spannable;
    }
}
