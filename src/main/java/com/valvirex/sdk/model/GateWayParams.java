/*
 * Plain holder for gateway settings: client id and secret, token, signing secret and an apiType
 * string meant to hold one of the three GATEWAY_TYPE values. Nothing here checks that apiType
 * matches which of the other fields are filled in.
 */
package com.valvirex.sdk.model;

public class GateWayParams {

    public static final String GATEWAY_TYPE_NO = "gateway_type_no";

    public static final String GATEWAY_TYPE_TOKEN = "gateway_type_token";

    public static final String GATEWAY_TYPE_SK = "gateway_type_sk";

    public static final int GATEWAY_UNAUTHORIZED = 10004037;

    public static final int GATEWAY_TOKEN_EXPIRED = 10002000;

    public String clientId;

    public String clientSecret;

    public String token;

    public String signSecret;

    /**
     * The setter accepts any string, not only the GATEWAY_TYPE constants.
     */
    public String apiType;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }


    public String getSignSecret() {
        return signSecret;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints all five fields in declaration order, each in single quotes; a null field prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "GateWayParams{" +
                "clientId='" + clientId + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", token='" + token + '\'' +
                ", signSecret='" + signSecret + '\'' +
                ", apiType='" + apiType + '\'' +
                '}';
    }
}
