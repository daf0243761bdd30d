package org.galvono;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Scoring of the digital (WW-DIGI) contest: on 1.8 to 28 MHz each station counts once per band,
 * for 1 point plus 1 point per 3000 km between the 4-character grid squares, and each grid field
 * ("JO", the first two characters of the grid) is a multiplier once per band.
 */
public class ContestDigi
{
	private static final String[] contestBands = {"1.8", "3.5", "7", "14", "21", "28"};

	/**
	 * Sets the points and multipliers of every QSO of the main log.
	 * @param contestMode the contest mode (5)
	 */
	static void recalcDigi(int contestMode)
	{
		LogTableModel model = MainLogFrame.mainTableModel;
		String myGrid = "";
		try
		{
			// Column 3 of the current profile row is taken as the own grid; if the lookup throws,
			// myGrid stays "", distance returns -1 and every new QSO scores exactly 1 point.
			myGrid = Profile.configTableModel.getValueAt(Profile.currentConfig, 3).toString();
		}
		catch(Exception e)
		{
		}
		HashSet<String> worked = new HashSet<String>();
		HashSet<String> fields = new HashSet<String>();
		for(int i = 0; i < model.getRowCount(); i++)
		{
			String band = MainLogFrame.getFrqString(model.getValueAt(i, LogTableModel.ixFrq));
			String points = "";
			String multiplier = "";
			if(Arrays.asList(contestBands).contains(band))
			{
				String call = LogTableModel.actualCallsign(model.getValueAt(i, LogTableModel.ixStation).toString().toUpperCase());
				String grid = model.getAdditional(i, LogTableModel.ixA_Gridsquare).toUpperCase();
				// The key holds band and call, so a station scores again on another band. A repeat
				// on the same band gets 0 points and never a multiplier.
				if(!worked.add(band + "/" + call))
					points = "0";
				else
				{
					double km = distance(myGrid, grid);
					// Whole 3000 km steps only. For example, 7000 km gives 1 + 2 = 3 points, and
					// an unknown grid (-1) gives 1.
					points = String.valueOf(1 + (km < 0 ? 0 : (int) (km / 3000)));
					// Only the first non-duplicate QSO with a field on a band carries it as
					// multiplier.
					if(grid.length() >= 2 && fields.add(band + "/" + grid.substring(0, 2)))
						multiplier = grid.substring(0, 2);
				}
			}
			// Rows on other bands get both cells cleared. A cell is written only when its value
			// changes.
			if(!multiplier.equals(model.getAdditional(i, LogTableModel.ixA_Mult)))
				model.setAdditional(multiplier, i, LogTableModel.ixA_Mult);
			if(!points.equals(model.getAdditional(i, LogTableModel.ixA_Pts)))
				model.setAdditional(points, i, LogTableModel.ixA_Pts);
		}
	}

	/**
	 * @return the great-circle distance in km between the centres of two 4-character grid
	 * squares, or -1 when one of them is no grid square
	 */
	static double distance(String grid1, String grid2)
	{
		double[] p1 = position(grid1);
		double[] p2 = position(grid2);
		if(p1 == null || p2 == null)
			return -1;
		double lat1 = Math.toRadians(p1[0]), lat2 = Math.toRadians(p2[0]);
		double dLat = lat2 - lat1, dLon = Math.toRadians(p2[1] - p1[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
			+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Math.min keeps rounding from pushing the asin argument above 1, which would give NaN;
		// 6371 km is the mean Earth radius.
		return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/**
	 * @return {latitude, longitude} of the centre of a grid square's first four characters
	 */
	private static double[] position(String grid)
	{
		if(grid == null || grid.length() < 4)
			return null;
		String g = grid.toUpperCase();
		char c0 = g.charAt(0), c1 = g.charAt(1), c2 = g.charAt(2), c3 = g.charAt(3);
		if(c0 < 'A' || c0 > 'R' || c1 < 'A' || c1 > 'R' || !Character.isDigit(c2) || !Character.isDigit(c3))
			return null;
		// For example, "JO62" gives lon 9*20-180+6*2+1 = 13 and lat 14*10-90+2+0.5 = 52.5.
		double lon = (c0 - 'A') * 20 - 180 + (c2 - '0') * 2 + 1;
		double lat = (c1 - 'A') * 10 - 90 + (c3 - '0') + 0.5;
		return new double[] {lat, lon};
	}
}
