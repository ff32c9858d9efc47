/*
 * Feeds chat elements to a list view, one row per element. The constructor and addElement both
 * pass each element through registerElement, which gives a member not seen before the next palette
 * color and appends the element's smiley-rendered text to renderedTexts. getView shows ordinary
 * messages from that stored text, system messages in bold, and join and leave messages through
 * buildSpannable. buildSpannable fills a subclass-supplied pattern with the member name and colors
 * the name. renderedTexts matches elements position for position only while elements grows through
 * addElement.
 */
package app.model;

import app.util.SmileyHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.decatur.object.ChatElement;
import com.zalmetix.library.view.LabeledTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ChatAdapter extends BaseAdapter {
    /**
     * Seventeen ARGB color ints handed to new members in order; registerElement wraps back to the
     * first one after the last.
     */
    private static final int[] COLORS = {-13865556, -13715922, -3919567, -65536, -38400, -10240, -4784384, -11731200, -16711903, -16711792, -16711681, -16739073, -16767233, -12058369, -5111553, -65316, -65426};
    private List elements;
    int nextColorIndex = 0;
    /**
     * One rendered text per element, in element order; getView reads it with the list position, so
     * it must grow exactly when elements grows.
     */
    private List renderedTexts;

    /**
     * Member name to palette color. getView and buildSpannable unbox the stored value directly, so
     * a member must have been registered before its row is drawn.
     */
    private ConcurrentHashMap memberColors = new ConcurrentHashMap();

    public ChatAdapter(Context context, List elements) {
        this.elements = elements;
        this.renderedTexts = Collections.synchronizedList(new ArrayList());
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            registerElement(context, (ChatElement) it.next());
        }
    }

    /**
     * Leave messages come here as well, but they get getMessageFormat because only isJoinMessage
     * selects the join pattern. The member name is the only format argument; with the pattern "%s
     * joined" and member "ann" the text is "ann joined" and the colored span is 0..3.
     */
    private Spannable buildSpannable(ChatElement chatElement, Context context) {
        String format;
        String member = chatElement.getMember();
        if (chatElement.isJoinMessage()) {
            format = getJoinFormat();
        } else {
            format = getMessageFormat();
        }
        String text = String.format(format, member);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // In Arabic the member name comes at the end of the text
        boolean isArabic = Locale.getDefault().getISO3Language().equalsIgnoreCase("ara");
        // Both branches build the same span; only the range below differs by locale.
        ForegroundColorSpan foregroundColorSpan = isArabic ? new ForegroundColorSpan(((Integer) this.memberColors.get(member)).intValue()) : new ForegroundColorSpan(((Integer) this.memberColors.get(member)).intValue());
        // For Arabic the span covers the last member.length() characters, e.g. text length 12 and
        // a three-letter name give 9..12; this holds only if the formatted text really ends with
        // the name.
        int start = isArabic ? spannable.length() - member.length() : 0;
        int end = isArabic ? spannable.length() : member.length();
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span start take the color, but not
        // text inserted at its end.
        spannable.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void registerElement(Context context, ChatElement chatElement) {
        if (!this.memberColors.containsKey(chatElement.getMember())) {
            // The index wraps before it is used, so it never reaches COLORS.length; the 18th new
            // member gets the first color again.
            if (COLORS.length == this.nextColorIndex) {
                this.nextColorIndex = 0;
            }
            this.memberColors.put(chatElement.getMember(), Integer.valueOf(COLORS[this.nextColorIndex]));
            this.nextColorIndex = this.nextColorIndex + 1;
        }
        // Runs once per element in element order, which keeps renderedTexts aligned with elements.
        this.renderedTexts.add(SmileyHelper.toSmileySpannable(context, chatElement.getText()));
    }

    public void addElement(Context context, ChatElement chatElement) {
        // The element is added before registerElement, so getCount and renderedTexts both grow by
        // one together.
        this.elements.add(chatElement);
        registerElement(context, chatElement);
    }

    public int getCount() {
        return this.elements.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including -1, give null; getView relies on this when it asks for
        // the row before position 0.
        if (position < this.elements.size() && position >= 0) {
            return this.elements.get(position);
        }
        return null;
    }

    public abstract String getJoinFormat();

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public abstract String getMessageFormat();

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so nothing from a
        // previously shown row carries over.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(res.Layout.chat_list_item, null);
        LabeledTextView textView = (LabeledTextView) itemView.findViewById(res.Id.text);
        TextView label = textView.getLabel();
        View divider = itemView.findViewById(res.Id.divider);
        // The divider is hidden before the null check, so a blank row never shows one.
        divider.setVisibility(View.GONE);
        ChatElement chatElement = (ChatElement) getItem(position);
        if (chatElement == null) {
            itemView.setVisibility(View.GONE);
            return itemView;
        }
        itemView.setVisibility(View.VISIBLE);
        ChatElement previousElement = (ChatElement) getItem(position - 1);
        // The name and divider are only shown when the sender changes
        if (previousElement == null || previousElement.isSystemMessage() && chatElement.isSystemMessage()
                || previousElement.getMember().equals(chatElement.getMember())) {
            // && binds tighter than ||, so the label is also hidden when both this and the
            // previous element are system messages, whatever their members.
            label.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        Spannable spannable;
        if (!chatElement.isJoinMessage() && !chatElement.isLeaveMessage()) {
            if (chatElement.isSystemMessage()) {
                label.setText("");
                textView.setText(chatElement.getText());
                textView.setTextTypeface(null, Typeface.BOLD);
            } else {
                label.setText(chatElement.getMember());
                label.setTextColor(((Integer) this.memberColors.get(chatElement.getMember())).intValue());
                // Read with the same position as elements, relying on the alignment kept by
                // registerElement.
                spannable = (Spannable) this.renderedTexts.get(position);
                textView.setText(spannable);
                textView.setTextTypeface(null, Typeface.NORMAL);
            }
        } else {
            label.setText("");
            // Join and leave texts are rebuilt on each draw, so the locale check uses the locale
            // current at draw time.
            spannable = buildSpannable(chatElement, viewGroup.getContext());
            textView.setText(spannable);
            textView.setTextTypeface(null, Typeface.NORMAL);
        }
        textView.setSingleLine(false);
        return itemView;
    }
}
