/*
 * Maps up to ten flexible log columns to short field names and to each name's additional-data
 * index, with a separate table of eight user-defined field names. All tables are static, so every
 * instance shares them. The constructor, when a profile is loaded, fills each column from
 * Profile.getFlexColumn or falls back to the candidate name at the same position. It then resolves
 * the name against candidateUserFieldNames to find its index in candidateAdditionalIndex. The
 * static setters and getters read or change single slots, with bounds checks on most of them.
 */
package org.galvono;

public class UserDefined 
{

    /**
     * Fifty selectable short names; position k matches defaults[k] and
     * candidateAdditionalIndex[k].
     */
    static final String[] candidateUserFieldNames = 
    {
      "QSO#", "S", "R", "eS", "eR", "loS", "loR", "Q",
      "Via", "S_Via", "R_Via", "Country", "Grid",
      "IOTA#", "Cont",
      "ITU", "CQ", "State", "Cnty", "Contest Id", "Pfx",
      "Freq", "Prop Md", "SAT Mode", "SAT Name", "S Seq", "R Seq", "Mult", 
      "Pts", "10-10", "Check", "Class", "Cr.Sub.", "Cr.Gr.", "Prec.",
      "UD1", "UD2", "UD3", "UD4", "UD5", "UD6", "UD7", "UD8",
      "qL", "hL", "cL", "Cpl", "StxStr", "SrxStr", "IOTA_ID" 
    };

    /**
     * One flag per candidate name, in the same order.
     */
    static final Boolean[] defaults = 
    {
    		true, false, false, true, true, true, true, false, 
        false, false, false, false, true,
        false, false,
        false, true, true, true, false, false,

        true, false, false, false, false, false, false, 
        false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false
    };

    //	additional-data index for each entry of candidateUserFieldNames
    static final int[] candidateAdditionalIndex;
    /**
     * Entry k is the additional-data index for candidateUserFieldNames[k]; for example "Grid" at
     * 12 maps to 19. Entry 1 is never assigned, so it keeps Java's default of 0.
     */
    static 
    {
      final int[] arr = new int[50];
      
      arr[0] = 40;
      arr[2] = 1;
      arr[3] = 43;
      arr[4] = 44; 
            
      arr[5] = 47;
      arr[6] = 48;  
      
      arr[7] = 70;
      arr[8] = 17;
      arr[9] = 68;
      arr[10] = 69;

      arr[11] = 112; 
      
      arr[12] = 19; 
      arr[13] = 23;
      arr[14] = 11;
      
      arr[15] = 7;
      arr[16] = 8;
      
      arr[17] = 14;
      arr[18] = 16;
      arr[19] = 9;
      arr[20] = 10;
      
      arr[21] = 12;
      arr[22] = 24;
      arr[23] = 26;
      arr[24] = 27;
      arr[25] = 3;
      
      arr[26] = 4;
  
      arr[27] = 5;
      arr[28] = 6;
      
      arr[29] = 28;
      arr[30] = 80;
      arr[31] = 81;
      arr[32] = 82;
      arr[33] = 83;
            
      arr[34] = 87;
      arr[35] = 71;
      arr[36] = 72;
      arr[37] = 89;
      arr[38] = 90;
      arr[39] = 91;
      arr[40] = 92;
      arr[41] = 93;

      arr[42] = 94;
      arr[43] = 104;
      arr[44] = 108;
      arr[45] = 106;
      
      arr[46] = 39;
      arr[47] = 75;
      arr[48] = 74;
      arr[49] = 85;
      
      candidateAdditionalIndex = arr;
    }
    
    /**
     * Names of the ten flex columns, filled by reInit or setUserFieldShortName.
     */
    private static String[] flexColNames = new String[] {"", "", "", "", "", "", "", "", "", ""};

    /**
     * Additional-data index of each flex column, parallel to flexColNames.
     */
    private static int[] flexColAdditionalIndex = new int[10];

    /**************************   user-definable   ***************************/

    private static String[] userFieldNames = 
    {
    	"", "", "", "", "", "", "", ""
    };

    /**
     * Loads the column tables only when the profile exists; otherwise the shared tables keep their
     * current contents.
     */
    UserDefined() 
    {
      if (Core.trace > 1)
        System.out.println("UserDefined: 'profile' init'd=" + (MainLogFrame.profile != null));
        
      if (MainLogFrame.profile != null)
        reInit();
    }

    /**
     * For column i, a stored non-empty name wins, else candidateUserFieldNames[i] is used, so
     * column 0 falls back to "QSO#" and index 40. A name not in the candidate list is cleared to
     * "", and that column's index keeps its previous value.
     */
    private void reInit() 
    {
      if (Core.trace > 1)
        System.out.println("UD: reInit()");

      for (int i = 0; i < flexColNames.length; i++)
      {
    	  String str = null;
    	        
    	  try
    	  {
    		  str = Profile.getFlexColumn(i);
    	  }
    	  catch(Exception e)
    	  {
    	    //	no stored column: the default name is used below
    	  }

    	  if ((str != null) && (str.length() > 0))
    	    flexColNames[i] = str;
		  else
			{
				flexColNames[i] = candidateUserFieldNames[i];
    
				if (Core.trace > 3 && (i % 9) == 0)	System.out.println("UD: flexColNames[" + i + "]=" + flexColNames[i]);
			}
    	  
			if(flexColNames[i] != null)
			{
				int j = 0;
				boolean isFound = false;
				
				for (j = 0; j < candidateUserFieldNames.length; j++) 
				{
					if(flexColNames[i].equals(candidateUserFieldNames[j])) 
					{
						isFound = true;
						break;
					}
				}

				if(isFound)
				{
					flexColAdditionalIndex[i] = candidateAdditionalIndex[j];
				}
				else
				{
					flexColNames[i] = ""; 
				}
			}
      }

    }

    /**
     * Returns the shared name for a column; an index past the table gives "" when the trace print
     * above does not run.
     */
    String getUserFieldShortName(int index) 
    {
      if (Core.trace > 3 && (index % 9) == 0)
        System.out.println("UserDefined getUFSN: getName(" + index + ")=" + flexColNames[index]);

      if (index < flexColNames.length)
        return flexColNames[index];
      
      return "";
    }

    /**
     * Returns -1 for any index outside the ten columns.
     */
    int getAdditionalIndex(int index) 
    {
      if ((index >= 0) && (index < flexColAdditionalIndex.length))
        return flexColAdditionalIndex[index];
      
      return -1;
    }

    static void setAdditionalIndex(int index, int value) 
    {
      if ((index >= 0) && (index < flexColAdditionalIndex.length))
        flexColAdditionalIndex[index] = value;
    }

    /**
     * Stores the name as given, even if it is unknown, null or empty; only a known name updates
     * the column's index, e.g. "CQ" sets it to 8.
     */
    static void setUserFieldShortName(int index, String fieldName) 
    {
      if (Core.trace > 3)
        System.out.println("UserDefined setUFSN: setUserFieldShortName(" + index + ")=" + fieldName);

      if ((index < 0) || (index >= flexColNames.length))
        return;

      flexColNames[index] = fieldName;
      
      if( (flexColNames[index] != null) && (flexColNames[index].length() > 0) )
      {
        int j = 0;
        boolean isFound = false;
        
        for(j = 0; j < candidateUserFieldNames.length; j++) 
        {
          if(flexColNames[index].equals(candidateUserFieldNames[j])) 
          {
            isFound = true;
            break;
          }
        }

        if ( isFound )
          flexColAdditionalIndex[index] = candidateAdditionalIndex[j];
      }
    }

    /**
     * Returns the position of the first column whose name equals name exactly, or -1.
     */
    int checkShortName(String name) 
    {
      for (int i = 0; i < flexColNames.length; i++) 
      {
        if (flexColNames[i].equals(name))
          return i;
      }
      
      return -1;
    }

    /**
     * Returns the index itself, not a column position, when some column maps to it, else -1; with
     * a "Grid" column, checkIndex(19) returns 19.
     */
    int checkIndex(int index) 
    {
      for (int i = 0; i < flexColAdditionalIndex.length; i++) 
      {
        if (index == flexColAdditionalIndex[i])
          return flexColAdditionalIndex[i];
      }
      
      return -1;
    }
    
    /**
     * Counts the flex columns, which is ten, not the eight entries of userFieldNames.
     */
    static int getUserFieldCount() 
    {
      return flexColNames.length;
    }

    /**
     * Reads the separate table of eight user field names; an index out of range gives "".
     */
    static String getUserFieldName(int index) 
    {
      if ((index >= 0) && (index < UserDefined.userFieldNames.length))
        return UserDefined.userFieldNames[index];

      return "";
    }

    /**
     * An index out of range is ignored.
     */
    static void setUserFieldName(int index, String name) 
    {
      if (Core.trace > 3)
        System.out.println("UserDefined: setUserFieldName(" + index + ")=" + name);

      if ((index >= 0) && (index < UserDefined.userFieldNames.length))
        UserDefined.userFieldNames[index] = name;
    }

}
