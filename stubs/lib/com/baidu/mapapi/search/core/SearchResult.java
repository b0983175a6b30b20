// Replaces Baidu Map's SearchResult (com.baidu.mapapi): plain stand-in carrying an error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error;
}
