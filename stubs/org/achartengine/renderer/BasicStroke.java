// Stand-in for AChartEngine's BasicStroke: the line style of a series; only SOLID is offered.
package org.achartengine.renderer;

public class BasicStroke {
	/**
	 * The real class also offers DASHED and DOTTED.
	 */
	public static final BasicStroke SOLID = new BasicStroke();

	private BasicStroke() {
	}
}
