/*
 * Retrofit interface for the two NPS survey calls: a bodiless POST marking the survey opened, and
 * a form-encoded POST carrying the score, search kind and free-text reason; implementations come
 * from HOLDER.createApi().
 */
package app.nps;

import app.login.parse.RetrofitFactory;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

/**
 * Sends NPS survey events to the backend.
 */
public interface NpsApi {

  NpsApiHolder HOLDER = NpsApiHolder.INSTANCE;

  @POST("/user/nps/open")
  Call<Void> openSurvey();

  /**
   * Retrofit leaves a field out of the body when its argument is null.
   */
  @FormUrlEncoded
  @POST("/user/nps/submit")
  Call<Void> submitSurvey(@Field("value") String value,
                          @Field("search_kind") String searchKind,
                          @Field("why") String comments);

  final class NpsApiHolder {

    public static final NpsApiHolder INSTANCE = new NpsApiHolder();

    public final NpsApi createApi() {
      return RetrofitFactory.createRetrofit().create(NpsApi.class);
    }

  }
}
