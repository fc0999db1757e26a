/*
 * Staggered multi-column list built on PLA_ListView. readAttributes picks the column count from
 * the window's shape and creates one ColumnTracker per column plus a MultiColumnTracker for header
 * rows. onMeasure gives each column its width and left edge, and onItemAdded assigns each new
 * position a column in positionToColumn. The base class then reads item and column tops and
 * bottoms through the overridden getters, which ask the tracker of the position's column, so a
 * position keeps its column as long as the map holds it.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.dorvilin.cyjx.market.R;

public class MultiColumnListView extends PLA_ListView {

	private int columnCount = 2;
	/**
	 * 记录每一列的信息
	 */
	private ColumnTracker[] columns = null;
	/**
	 * 用来记录头部的Footer，头部的Footer使用ColumnTracker类记录需要捕获多列的View的左右边界
	 */
	private ColumnTracker headerColumn = null;

	/**
	 * 将每个item的索引指向他的column
	 */
	private SparseIntArray positionToColumn = new SparseIntArray();
	/**
	 * 列宽度
	 */
	private int columnWidth;
	private int spacing = 0;
	private int edgeSpacing = 0;

	/**
	 * 记录窗口可见区域的大小
	 */
	private Rect visibleFrame = new Rect();

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	/**
	 * 从安卓自定义值中读取所需要的列数
	 * 
	 * @param attrs
	 */
	private void readAttributes(AttributeSet attrs) {
		// 记住窗口的可见区域
		this.getWindowVisibleDisplayFrame(visibleFrame);
		if (attrs == null) {
			columnCount = 2;
		} else {
			TypedArray ta = getContext().obtainStyledAttributes(
					attrs,
					R.styleable.PinterestLikeAdapterView);

			// Index 1 is the landscape count (default 3) and index 0 the portrait count (default
			// 2); -1 moves on to the next choice. E.g. a 1920 by 1080 frame with defaults gives 3
			// columns.
			int landscape = ta.getInteger(1, 3);
			int portrait = ta.getInteger(0, 2);

			// 根据屏幕方向选择列数
			if (visibleFrame.width() > visibleFrame.height() && landscape != -1) {
				columnCount = landscape;
			} else if (portrait != -1) {
				columnCount = portrait;
			} else {
				columnCount = 2;
			}

			// Index 2 is the spacing before the first column and index 3 the edge spacing;
			// onMeasure subtracts both before dividing the width.
			spacing = ta.getDimensionPixelSize(2, 0);
			edgeSpacing = ta.getDimensionPixelSize(3, 0);

			ta.recycle();
		}

		// 创造一个记录高度信息列表
		columns = new ColumnTracker[columnCount];
		// 创建每一列
		for (int i = 0; i < columnCount; i++) {
			columns[i] = new ColumnTracker(this, i);
		}
		// 创建头部
		headerColumn = new MultiColumnTracker(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int t, int right, int b) {
		super.onLayout(changed, left, t, right, b);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 计算头部和尾部占据的控件，使用getMeasuredWidth()而不是getWidth()，getWidth()这个方法还没用呢
		columnWidth = (getMeasuredWidth() - listPadding.left - listPadding.right
				- spacing - edgeSpacing)
				/ columnCount;
		
		// 列设置
		for (int i = 0; i < columnCount; i++) {
			columns[i].columnWidth = columnWidth;
			columns[i].columnLeft = listPadding.left + spacing + (columnWidth * i);
		}

		// Header rows start at the left padding and take the whole measured width.
		headerColumn.columnLeft = listPadding.left;
		headerColumn.columnWidth = getMeasuredWidth();
	}

	@Override
	protected final void onMeasureChild(View child, int position,
			int itemMeasuredWidth, int itemMeasuredHeight) {
		// Views the base class reports as fixed keep the specs they were given.
		if (this.isFixedView(child)) {
			// 不需要更改，使用默认行为
			child.measure(itemMeasuredWidth, itemMeasuredHeight);
		} else {
			// 子视图(child)是一个 条目(item) ，使用列宽来调整它
			int columnIndex = positionToColumn.get(position, -1);
			
			// MeasureSpec.UNSPECIFIED is 0, so spec is just the column tracker's getBottomEdge(),
			// or 0 for a position with no column yet; OR-ing EXACTLY makes it an exact width spec
			// of that size.
			int spec = 
					MeasureSpec.UNSPECIFIED |
					(columnIndex == -1 ? 
					0 : 
					columns[columnIndex].getBottomEdge());
			
			child.measure(MeasureSpec.EXACTLY | spec, itemMeasuredHeight);
		}
	}

	@Override
	protected final int divideByColumnCount(int i) {
		// Integer division, e.g. 7 items over 2 columns gives 3.
		return i / columnCount;
	}

	@Override
	protected final void onItemAdded(int position, boolean downward) {
		super.onItemAdded(position, downward);
		if (!isHeaderPosition(position)) {
			// 先查找该位置已记录的列
			int columnIndex = positionToColumn.get(position, -1);
			ColumnTracker column;
			if (columnIndex != -1) {
				column = columns[columnIndex];
			} else {
				// Index among the items after the headers, never below 0; the first columnCount
				// items fill columns 0, 1 and onward in order.
				int itemIndex = Math.max(0, Math.max(0,
								position
										- getHeaderCount()));
				if (itemIndex < columnCount) {
					// 前几个条目依次放入各列
					column = columns[itemIndex];
				} else if (downward) {
					// 选择底部最靠上的列
					column = columns[0];
					// Going down, the item joins the column whose bottom is highest on screen
					// (smallest value), and ties keep the earlier column; e.g. bottoms 900 and 750
					// pick column 1.
					for (ColumnTracker candidate : columns) {
						if (column.findBottom() > candidate.findBottom()) {
							column = candidate;
						}
					}
				} else {
					// 选择顶部最靠上的列
					column = columns[0];
					// Going up, the column with the smallest top wins, and ties again keep the
					// earlier column.
					for (ColumnTracker candidate : columns) {
						if (column.findTop() > candidate.findTop()) {
							column = candidate;
						}
					}
				}
			}

			// 赋值
			positionToColumn.append(position, column.getColumnIndex());
		}
	}

	@Override
	protected final void recordColumnTops() {
		for (ColumnTracker column : columns) {
			column.recordTop();
		}
	}

	@Override
	protected final void resetColumns() {
		for (ColumnTracker c : columns) {
			c.reset();
		}
	}

	@Override
	protected final void adjustChildViews(boolean first) {
		final int firstPosition = getFirstItemPosition();
		// Example: tops 10 and 30 shift column 0 by 0 and column 1 by -20, aligning both at 10.
		if (!first && firstPosition == 0) {
			// 如果正在填充第一行，那么所有的列都要开始于相同的位置;
			// 否则，者在他们自己上次更新的地方开始
			int top = columns[0].findTop();
			for (ColumnTracker column : columns) {
				// 偏移任何不更新到列
				column.offsetChildren(top - column.findTop());
			}
		}
		super.adjustChildViews(first);
	}

	@Override
	protected final int getMinColumnBottom() {
		// Starts at MAX_VALUE so the first column's bottom always replaces it; the result is the
		// shortest column's bottom, where the next downward item goes.
		int bottomEdge = Integer.MAX_VALUE;
		for (ColumnTracker column : columns) {
			int i = column.findBottom();
			if (bottomEdge > i) {
				bottomEdge = i;
			}
		}
		return bottomEdge;
	}

	@Override
	protected final int getMaxColumnTop() {
		int topEdge = Integer.MIN_VALUE;
		for (ColumnTracker column : columns) {
			int i = column.findTop();
			if (topEdge < i) {
				topEdge = i;
			}
		}
		return topEdge;
	}

	@Override
	protected final int getMaxColumnBottom() {
		int bottomLeft = Integer.MIN_VALUE;
		for (ColumnTracker column : columns) {
			int t = column.findBottom();
			if (bottomLeft < t) {
				bottomLeft = t;
			}
		}
		return bottomLeft;
	}

	@Override
	protected final int getMinColumnTop() {
		int topRight = Integer.MAX_VALUE;
		for (ColumnTracker column : columns) {
			int t = column.findTop();
			if (topRight > t) {
				topRight = t;
			}
		}
		return topRight;
	}

	@Override
	protected final int getItemTopEdge(int position) {
		if(this.isHeaderPosition(position)) {
			return headerColumn.getTopEdge();
		} else {
			int column = positionToColumn.get(position, -1);
			// A position with no column yet reports a top edge of 0.
			return column == -1 ? 0 : columns[column].getTopEdge();
		}
	}

	@Override
	protected final int getItemBottom(int position) {
		if(this.isHeaderPosition(position)) {
			return headerColumn.findBottom();
		} else {
			int column = positionToColumn.get(position, -1);
			// A position with no column yet reports the shortest column's bottom.
			return column ==-1 ? getMinColumnBottom() : columns[column].findBottom();
		}
	}

	@Override
	protected final int getItemTop(int position) {
		if(this.isHeaderPosition(position)) {
			return headerColumn.findTop();
		} else {
			int column = positionToColumn.get(position, -1);
			// A position with no column yet reports the largest column top.
			return column == -1 ? getMaxColumnTop() : columns[column].findTop();
		}
	}
	
	private boolean isHeaderPosition(int position){
		// Positions whose adapter view type is -2 count as header rows and use headerColumn.
		return (adapter.getItemViewType(position)==-2);
	}
}
