/*
 * Lets a callback ask for a list-shaped body by element class rather than by type argument. The
 * override of getResponseType feeds ObjectCallback's Gson parsing, and ResultCallback's routing by
 * code still applies to the result.
 */
package cn.e23.wellarix.http;

import cn.e23.wellarix.base.ListResponse;
import cn.e23.wellarix.model.BaseResponse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Parses {code, data:[…]} into a ListResponse whose rows are of elementType.
 */
public abstract class ListCallback<T extends BaseResponse> extends ResultCallback<T> {
    private final Class elementType;

    public ListCallback(Class elementType) {
        this.elementType = elementType;
    }

    @Override
    protected Type getResponseType() {
        return TypeToken.getParameterized(ListResponse.class, elementType).getType();
    }
}
