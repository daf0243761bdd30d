package org.galvono;

/**
 * One station configuration (location) as read from the configuration file. All fields start as
 * null; Config.readFile sets those that the file holds.
 */
public class ConfigData
{
	/**
	 * Each field name is the key used in config.1 and in ConfigTableModel's key lists. Every field
	 * must stay a String for Config.readFile to set it.
	 */
	String myId;
	String myCall;
	String myName;
	String myRig;
	String myGrid;
	String myCity;
	String myState;
	String myCnty;
	String myCountry;
	String myDxcc;
	String myIota;
	String operator;
	String isLicensed;
	String myCq;
	String myItu;
	String myLatHem;
	String myLatDeg;
	String myLatMin;
	String myLatSec;
	String myLonHem;
	String myLonDeg;
	String myLonMin;
	String myLonSec;
	String myStreet;
	String myPostal;
	String myEmail;
	String myQrzKey;
	String myTqslLoc;
	String my_eQslId;
	String my_lotwId;
	String owner;
	String myIotaId;
	String mySig;
	String mySigInfo;
	String myFists;
	String mySotaRef;
	String myUsacaCounties;
	String myVuccGrids;
	String myNickname;
	String myConfig;

	public ConfigData()
	{
	}
}
