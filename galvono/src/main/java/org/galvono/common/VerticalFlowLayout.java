/*
 * Stacks a container's visible children from top to bottom. Each child gets the inner width less
 * both horizontal gaps, and its preferred height. There is one vgap above the first child, between
 * children and below the last. add and remove do nothing, because the children are read from the
 * container on every call.
 */
package org.galvono.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out components top to bottom, each as wide as the container; with vertical fill the last
 * component takes the height that is left.
 */
public class VerticalFlowLayout implements LayoutManager
{
	private int hgap = 5;
	private int vgap = 5;
	private boolean verticalFill = false;

	public void setHgap(int hgap)
	{
		this.hgap = hgap;
	}

	public void setVgap(int vgap)
	{
		this.vgap = vgap;
	}

	public void setVerticalFill(boolean verticalFill)
	{
		this.verticalFill = verticalFill;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return layoutSize(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return layoutSize(parent, false);
	}

	/**
	 * The width is the widest child plus both hgaps and the side insets. The height starts at one
	 * vgap and adds each child's height plus a vgap. For example, two 20-pixel children with vgap
	 * 5 give 5 + 25 + 25 = 55, plus the top and bottom insets.
	 */
	private Dimension layoutSize(Container parent, boolean preferred)
	{
		Insets in = parent.getInsets();
		int w = 0, h = vgap;
		for(Component c : parent.getComponents())
		{
			if(!c.isVisible())
				continue;
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			w = Math.max(w, d.width);
			h += d.height + vgap;
		}
		return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right - 2 * hgap;
		int y = in.top + vgap;
		Component[] comps = parent.getComponents();
		for(int i = 0; i < comps.length; i++)
		{
			Component c = comps[i];
			if(!c.isVisible())
				continue;
			int h = c.getPreferredSize().height;
			// Fill can only grow the last component, never shrink it below its preferred height.
			// If the last component is hidden, the loop skips it, so no component is stretched.
			if(verticalFill && i == comps.length - 1)
				h = Math.max(h, parent.getHeight() - in.bottom - vgap - y);
			c.setBounds(in.left + hgap, y, width, h);
			y += h + vgap;
		}
	}
}
