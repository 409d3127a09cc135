/*
 * Retrofit endpoints that each return an Observable of a fastjson JSONObject. One queries
 * discipline by code and business type. The other fetches a roster for a number placed in the URL
 * path.
 */
package f.i.y0.discipline;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DisciplineApi {
    @GET("/ots/api/v2/discipline")
    Observable<JSONObject> getDiscipline(
            @Query("code") String code,
            @Query("businessType") String businessType
    );

    @GET("/ots/api/v1/nemo/callback/roster/{nemoNumber}")
    Observable<JSONObject> getRoster(
            @Path("nemoNumber") String nemoNumber
    );

}
