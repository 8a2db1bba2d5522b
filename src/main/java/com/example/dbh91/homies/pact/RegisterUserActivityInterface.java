/*
 * View callbacks for user registration: in progress, error, showing the result and starting
 * registration.
 */
package com.example.dbh91.homies.pact;

public interface RegisterUserActivityInterface {

    public void registeringUser();

    public void registerError();

    public void showResult();

    public void registerUser();


}
