/*
 * Edits ConnectMeActivity's comment input from the emoji panel. A clicked emoji span is appended,
 * and the delete action removes either one character or a whole emoji tag before the cursor.
 */
package com.syvivel.app.ui.message.activity;

import android.text.SpannableString;

import com.syvivel.app.ui.common.emoji.SpannableClickListener;

class ConnectEmojiListener implements SpannableClickListener
{
	final ConnectMeActivity activity;

	ConnectEmojiListener(final ConnectMeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSpanClick(SpannableString str)
	{
		if (str != null)
		{
			// append adds the span at the end of the text, not at the cursor position.
			this.activity.commentInput.append(str);
		}
	}

	@Override
	public void onClick()
	{
		int iCursorEnd = this.activity.commentInput.getSelectionStart();
		String value = this.activity.commentInput.getText().toString();
		// Nothing is deleted when the cursor is at the very start of the text.
		if (iCursorEnd > 0)
		{
			// an emoji tag right before the cursor is deleted as a whole
			if ((iCursorEnd > 3) && ("</e>".equals(value.substring(iCursorEnd - 4, iCursorEnd))))
			{
				// Searches backwards from where the closing tag begins. For example, with
				// "hi<e>12</e>" and the cursor at 11, "<e>" is found at 2 and 2..11 is deleted,
				// leaving "hi". Without an opening tag only one character is removed.
				int i = value.lastIndexOf("<e>", iCursorEnd - 4);
				this.activity.commentInput.getText().delete(i >= 0 ? i : iCursorEnd - 1, iCursorEnd);
			}
			else
			{
				this.activity.commentInput.getText().delete(iCursorEnd - 1, iCursorEnd);
			}
		}
	}
}
