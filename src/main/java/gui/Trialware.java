/*
 * Tracks trial runs and registration for a trialware build. The user, key, version and run count
 * are kept in a per-game file in the system directory. The constructor loads that file, adding one
 * run; if loading fails for any reason, it starts fresh at one run. It then saves in both cases,
 * so each construction counts as a run. A key is valid when it equals a string built from the
 * upper-cased code, the major version and up to five characters of the user name. testRegistration
 * checks a new pair and persists it on success.
 */
package gui;

import java.util.ArrayList;
import java.util.List;

public final class Trialware {

    public static int MAXTRIALS = 20;

    private String ivUser;
    private String ivKey;
    private String ivVersion;
    private int ivTrials;
    private String ivCode;
    private boolean ivRegistered;
    
    protected Trialware(String pvCode, String pvVersion) throws Exception {
        ivCode = pvCode;
        ivVersion = pvVersion;
        try {
            load();
        } catch (Exception e) {
            generate();
        }
        save();
    }
    
    private void checkVersion(String pvVersion) {
        // When the stored version differs, the count becomes 15 (20*3/4 with integer division).
        // That leaves runs 15 to 20 before isOutOfTrials turns true at 21.
        if (!ivVersion.equals(pvVersion)) ivTrials = MAXTRIALS * 3 / 4;
    }

    private boolean checkRegistration(String pvUser, String pvKey) {
        // The key begins with the upper-cased code, the major version and a hyphen; code "tx" with
        // version "2.1" gives "TX2-".
        StringBuffer lvStringBuffer = new StringBuffer(ivCode.toUpperCase() + getMajorVersion() + "-");
        // At most five characters of the name count. An empty name gives a key that is just the
        // prefix.
        int lvLen = Math.min(pvUser.length(), 5);
        int i;
        int ch;
        char c;
        
        for (i = 0; i < lvLen; i++) {
            c = pvUser.charAt(i);
            // Upper-case letters map to 0–25 by alphabet position; any other character, lower case
            // included, maps to 29.
            if      (c == 'A') ch =  0;
            else if (c == 'B') ch =  1;
            else if (c == 'C') ch =  2;
            else if (c == 'D') ch =  3;
            else if (c == 'E') ch =  4;
            else if (c == 'F') ch =  5;
            else if (c == 'G') ch =  6;
            else if (c == 'H') ch =  7;
            else if (c == 'I') ch =  8;
            else if (c == 'J') ch =  9;
            else if (c == 'K') ch = 10;
            else if (c == 'L') ch = 11;
            else if (c == 'M') ch = 12;
            else if (c == 'N') ch = 13;
            else if (c == 'O') ch = 14;
            else if (c == 'P') ch = 15;
            else if (c == 'Q') ch = 16;
            else if (c == 'R') ch = 17;
            else if (c == 'S') ch = 18;
            else if (c == 'T') ch = 19;
            else if (c == 'U') ch = 20;
            else if (c == 'V') ch = 21;
            else if (c == 'W') ch = 22;
            else if (c == 'X') ch = 23;
            else if (c == 'Y') ch = 24;
            else if (c == 'Z') ch = 25;
            else               ch = 29;
            // The value plus the major version is appended as decimal digits with no separator, so
            // entries of different lengths run together.
            lvStringBuffer.append(ch + getMajorVersion());
        }

        // The comparison is exact and case-sensitive; testRegistration upper-cases both inputs
        // before calling this.
        return pvKey.equals(lvStringBuffer.toString());
    }

    private void generate() {
        ivUser = "???";
        ivKey = "???";
        // A fresh state counts the current run as the first.
        ivTrials = 1;
        ivRegistered = false;
    }

    protected String getCode() { return ivCode; }
    protected String getKey() { return ivKey; }
    /**
     * The major version is the text before the first dot, so "2.1" gives 2. A version with no dot
     * makes substring throw.
     */
    protected int getMajorVersion(){ return new Integer(ivVersion.substring(0, ivVersion.indexOf("."))).intValue(); }
    protected int getTrials() { return ivTrials; }
    protected String getUser() { return ivUser; }
    protected String getVersion() { return ivVersion; }
    /**
     * With MAXTRIALS at 20, runs 1 to 20 are allowed and run 21 is out of trials.
     */
    protected boolean isOutOfTrials() { return getTrials() > MAXTRIALS; }
    public boolean isRegistered() { return ivRegistered; }

    private void load() throws Exception {
        // The path is the system directory, then code, major version, a dot and the code again;
        // for example "tx2.tx".
        Object[] lvValues = ResMgr.getFileContentFromSystem(ResMgr.getDirForSystem() + ivCode + getMajorVersion() + "." + ivCode);
        ivUser = (String) lvValues[0];
        ivKey = (String) lvValues[1];
        String lvVersion = (String) lvValues[2];
        // The stored count is incremented on every load, so the value saved afterwards includes
        // the current run.
        ivTrials = new Integer((String) lvValues[3]).intValue() + 1;
        checkVersion(lvVersion);
        // Registration is recomputed from the stored user and key; no stored flag is read.
        ivRegistered = checkRegistration(ivUser, ivKey);
    }
    
    private void save() throws Exception {
        String lvFilename = ResMgr.getDirForSystem() + ivCode + getMajorVersion() + "." + ivCode;
        // The entries must stay in the order that load reads them by position.
        List lvList = new ArrayList(4);
        
        lvList.add(ivUser);
        lvList.add(ivKey);
        lvList.add(ivVersion);
        lvList.add(String.valueOf(ivTrials));
        ResMgr.setFileContentFromSystem(lvFilename, lvList);
    }
    
    protected boolean testRegistration(String pvUser, String pvKey) throws Exception {
        pvUser = pvUser.toUpperCase();
        pvKey = pvKey.toUpperCase();
        
        // Entering the stored pair again returns the current status without rechecking the key.
        if (pvUser.equals(ivUser) && pvKey.equals(ivKey)) {
            return ivRegistered;
        } else if (!ivRegistered && checkRegistration(pvUser, pvKey)) {
            ivUser = pvUser;
            ivKey = pvKey;
            ivRegistered = true;
            // This saves only after a successful new registration; a save failure propagates after
            // the fields have already changed.
            save();
        }

        return ivRegistered;
    }

}
