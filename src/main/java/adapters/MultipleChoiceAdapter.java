package adapters;

import app.model.ItemAdapter;
import app.res.resources.IdRes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Each options row holds its title at index 0 and its answers after it. A row can only cycle
 * through answers if it has at least one answer after the title.
 */
public class MultipleChoiceAdapter extends ItemAdapter
{
	private String[][] options;
	private int[] answerIndices;
	
	public MultipleChoiceAdapter(String[][] options)
	{
		this.options = options;
		resetIndices();
		
		String[] items = new String[options.length];
		
		for (int i = 0; i < options.length; i++)
		{
			items[i] = options[i][0];
		}
		
		super.items = items;
		
		super.itemEnabled = new boolean[super.items.length];
		
		for (int i = 0; i < super.items.length; i++)
		{
			itemEnabled[i] = true;
		}
		
		super.initialised = true;
	}
	
	private void resetIndices()
	{
		answerIndices = new int[options.length];
		
		for (int i = 0; i < options.length; i++)
		{
			answerIndices[i] = 0;
		}
	}
	
	@Override
	public void setSelectedPosition(int position)
	{
		//Selecting the same item again cycles through its answers; index 0 is the item's title
		if (getSelectedPosition() == position)
		{
			int count = options[position].length;
			answerIndices[position]++;
			
			// Wraps back to 1, skipping the title. With a title and two answers the index goes 1,
			// 2, 1, 2. A row with only a title stays on it.
			if (answerIndices[position] >= count)
			{
				answerIndices[position] = Math.min(1, count - 1);
			}	
		}
		else
		{
			resetIndices();
			
			super.setSelectedPosition(position);
			
			// A newly selected row starts at its first answer, or stays on its title when it has
			// none, while every other row falls back to its title.
			answerIndices[position] = Math.min(1, options[position].length - 1);
		}
	}
	
	public int getSelectedIndex(int index)
	{
		return answerIndices[getSelectedPosition()];
	}
	
	public void selectAnswer(int index, int selectedAnswer)
	{
		setSelectedPosition(index);
		// This reset clears the 1 that setSelectedPosition set, so only selectedAnswer is left for
		// this row.
		resetIndices();
		answerIndices[index] = selectedAnswer;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View answerView = super.getView(position, convertView, parent);
    	TextView answerTitleView = (TextView) answerView.findViewById(IdRes.title);
		answerTitleView.setText(options[position][answerIndices[position]]);		
		
		return answerView;
	}
}
