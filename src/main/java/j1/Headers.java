package j1;

import java.util.ArrayList;

/**
 * The request headers (a library role of app.adapter.PayloadHolder kind 5: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Headers {
    public ArrayList b;
}
