package L2;

import java.util.List;

/**
 * A parsed manifest (a library role of app.adapter.PayloadHolder kind 17: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class Response {
    public abstract Object copyWith(List streamKeys);
}
