package cn.e23.wellarix.model;

/**
 * An answer with only code and message (visits, likes, collections, shares).
 */
public class Result extends BaseResponse {
}
