/*
 * Reads fitness history through the bound fitness service. doExecute wraps the stored
 * DataReadRequest together with a DataReadCallback tied to this operation and passes it to the
 * service's readData. createFailureResult builds a DataReadResult that carries the failure status
 * and one data set for each source and type the request names.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 使用DataReadRequest读取健身数据的操作
 */
public final class DataReadOperation extends ApiMethodCall {

  public final DataReadRequest request;

  public DataReadOperation(HistoryApiImpl historyApi,
      com.google.android.gms.common.api.c googleApiClient, DataReadRequest request) {
    super(googleApiClient);
    this.request = request;
  }

  @Override
  public final void doExecute(com.google.android.gms.common.api.a_2.b apiClient)
      throws RemoteException {
    FitnessServiceClient fitnessClient = (FitnessServiceClient) apiClient;

    // The callback gets this operation; the service receives a new DataReadRequest built from the
    // stored request and this callback.
    DataReadCallback callback = new DataReadCallback(this, null);
    ((FitnessDataService) fitnessClient.getService()).readData(
        new DataReadRequest(this.request, callback));
  }

  @Override
  public final ApiResult createFailureResult(Status status) {
    // Sources come first, then types: for example, 2 sources and 1 type give 3 data sets, so a
    // failed read still yields an entry for everything requested.
    List<DataType> dataTypes = request.k0();
    List<DataSource> dataSources = request.Y();
    List<DataSet> dataSets = new ArrayList<DataSet>();
    for (DataSource dataSource : dataSources) {
      dataSets.add(DataSet.M(dataSource).c());
    }
    for (DataType dataType : dataTypes) {
      // Each type gets a DataSource built from the value 1, that type and the string "Default".
      DataSource.a_2 builder = new DataSource.a_2();
      builder.g(1);
      builder.d(dataType);
      builder.f("Default");
      dataSets.add(DataSet.M(builder.a()).c());
    }
    // The second list is empty, and the status is the one passed in.
    DataReadResult dataReadResult = new DataReadResult(dataSets, Collections.emptyList(),
        status);
    return dataReadResult;
  }
}
