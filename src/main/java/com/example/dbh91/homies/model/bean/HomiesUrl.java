package com.example.dbh91.homies.model.bean;

public class HomiesUrl {

    /**
     * All request URLs are built by appending paths to this base, so it must end with a slash.
     * The system property homies.url points it at another server (the stand-in on this machine).
     */
    public static final String HOMIES_URL = System.getProperty("homies.url", "http://203.0.113.10:8080/");
    public static final String REGISTER_USER_URL = HOMIES_URL + "FreeStyle/user/addUser";

}
