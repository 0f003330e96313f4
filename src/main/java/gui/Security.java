/*
 * Holds the game's identity and licence settings in static fields and exposes them through static
 * getters. The settings are read from a bundled resource. load must run before the getters return
 * meaningful values. It fills the fields from the resource in a fixed order, and creates a
 * Trialware object only when the status is TRIALWARE. When no Trialware exists, the trial-related
 * getters fall back to fixed answers, so non-trial builds report themselves as registered.
 */
package gui;

public final class Security {

    public static final int FREEWARE = 0;
    public static final int TRIALWARE = 1;
    public static final int COMMERCIAL = 2;
    public static final int WRAPPED = 3;
    private final static String FILENAME = "game.def";

    private static String cvGame;
    private static String cvCode;
    private static String cvVersion;
    private static int cvStatus;
    private static String cvEmail;
    private static String cvHomepage;
    private static Trialware cvTrialware;
    private static String cvGamePacks;
    
    private Security() {}

    public static String getCode() {
        return cvCode;
    }

    public static String getEmail() {
        return cvEmail;
    }

    public static String getGame() {
        return cvGame;
    }

    public static String getGamePacks(){
        return cvGamePacks;
    }

    public static String getHomepage() {
        return cvHomepage;
    }

    public static String getKey() {
        return (cvTrialware != null) ? cvTrialware.getKey() : "REGISTERED";
    }

    public static int getStatus() {
        return cvStatus;
    }

    public static int getTrials() {
        return (cvTrialware != null) ? cvTrialware.getTrials() : 0;
    }

    public static Trialware getTrialware() {
        return cvTrialware;
    }

    public static String getUser() {
        return (cvTrialware != null) ? cvTrialware.getUser() : "REGISTERED";
    }

    public static String getVersion() {
        return cvVersion;
    }

    protected static void load() throws Exception {
        // Values are read by position: name, code, version, status, email, homepage, game packs.
        // An array shorter than seven entries throws before the later fields are set.
        Object[] lvValues = ResMgr.getFileContentFromResources(FILENAME);
        cvGame = (String) lvValues[0];
        cvCode = (String) lvValues[1];
        cvVersion = (String) lvValues[2];
        // The status text must parse as an integer; otherwise NumberFormatException propagates to
        // the caller.
        cvStatus = new Integer((String) lvValues[3]).intValue();
        cvEmail = (String) lvValues[4];
        cvHomepage = (String) lvValues[5];
        cvGamePacks = (String) lvValues[6];

        if (cvStatus == TRIALWARE) cvTrialware = new Trialware(cvCode, cvVersion);

    }    

    public static boolean isOutOfTrials() {
        return (cvTrialware != null) ? cvTrialware.isOutOfTrials() : false;
    }

    public static boolean isRegistered() {
        // This relies on load having created cvTrialware whenever the status is TRIALWARE.
        return (cvStatus == TRIALWARE) ? cvTrialware.isRegistered() : true;
    }

    protected static boolean testRegistration(String pvUser, String pvKey) throws Exception {
        // If the install is already registered, this succeeds without looking at the user and key
        // passed in.
        return (isRegistered()) ? true : cvTrialware.testRegistration(pvUser, pvKey);
    }

}
