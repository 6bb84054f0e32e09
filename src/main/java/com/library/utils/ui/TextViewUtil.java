/*
 * Builds styled text on a TextView with Android spans. Most methods wrap the whole content in a
 * SpannableString carrying one span and append it, so successive calls build the text piece by
 * piece, each piece styled on its own. setForeColorSpan instead replaces the view's text and
 * colors chosen substrings inside it. Whole-string spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text
 * later inserted at their edges is not styled.
 */
package com.library.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextViewUtil {

	/** 添加路径的Span
	 * @param content 文本内容
	 * @param url 路径*/
	public static void addUrlSpan(TextView tv, String content, String url){
		SpannableString spanString = new SpannableString(content);
		URLSpan span = new URLSpan(url);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// append keeps the text already in the view, so an earlier span stays in place.
		tv.append(spanString);
	}

	/** 背景颜色
	 * @param color 背景色 */
	public static void addBackColorSpan(TextView tv, String content, int color){
		SpannableString spanString = new SpannableString(content);
		BackgroundColorSpan span = new BackgroundColorSpan(color);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 设置某一段文字的前景色,字串是在文字中可出现多次
	 * @param tv 待设置的TextView
	 * @param color 目标颜色,如Color.RED
	 * @param text 字符窜
	 * @param content 目标字符窜*/
	public static void setForeColorSpan(TextView tv, int color, String text, String[] content){
		// Returns with the view unchanged on a null view, empty text, or a null or empty array.
		if(tv == null || TextUtils.isEmpty(text) || content == null || content.length <= 0)return;
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// tmp is the part of text not yet searched, and offset is where tmp starts in text. For
		// text "abcab" and content {"ab","ab"}: the first match colors 0..2 (offset 2, tmp "cab"),
		// and the second finds "ab" at 1 in tmp and colors 3..5. Entries are matched in order,
		// each only after the previous match.
		String tmp = text;
		int offset = 0;
		for(String con : content)
			if(!TextUtils.isEmpty(con)){
				int length = con.length();
				int start = tmp.indexOf(con);
				// 剩余文本中找不到该字串时跳过
				if(start < 0)continue;
				// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a match takes the
				// color, but text inserted before it does not.
				style.setSpan(new ForegroundColorSpan(color), start + offset , start + length + offset, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				offset += start+length;
				tmp = tmp.substring(start+length);
			}
		// setText replaces anything already shown, unlike the append-based methods.
		tv.setText(style);
	}
	public static void addForeColorSpan(TextView tv, String content, int color){
		SpannableString spanString = new SpannableString(content);
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 字体大小
	 * @param content
	 * @param textSize */
	public static void addFontSpan(TextView tv, String content, int textSize){
		SpannableString spanString = new SpannableString(content);
		// The single-argument AbsoluteSizeSpan takes the size in pixels, not sp.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 字体样式(粗斜体)
	 * @param content */
	public static void addStyleSpan(TextView tv, String content){
		SpannableString spanString = new SpannableString(content);
		StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 删除线
	 * @param content */
	public static void addStrikeSpan(TextView tv, String content){
		SpannableString spanString = new SpannableString(content);
		StrikethroughSpan span = new StrikethroughSpan();
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 下划线
	 * @param content */
	public static void addUnderLineSpan(TextView tv, String content){
		SpannableString spanString = new SpannableString(content);
		UnderlineSpan span = new UnderlineSpan();
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** 图片效果的插入
	 * @param content
	 * @param drawable */
	public static void addImageSpan(TextView tv, String content, Drawable drawable){
		SpannableString spanString = new SpannableString(content);
		// ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size. The
		// image then replaces the display of the content characters, which still stay in the text.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	/** ImageSpan的第二种使用（可以使用资源）
	 * @param content 用来替换的文字
	 * @param resourceId 资源ID
	 * @param context 上下文
	 * @param tv textView*/
	public static void addImageSpan(Context context, TextView tv, String content, int resourceId){
		SpannableString spanString = new SpannableString(content);
		// An unknown resource id makes getDrawable throw Resources.NotFoundException before
		// anything is appended.
		Drawable drawable = context.getResources().getDrawable(resourceId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}
}
