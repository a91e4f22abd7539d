/*
 * Presenter adding nothing beyond PresenterBase, typed to BodyFatCallbacks views.
 */
package unnamed

class DeviceUploadPresenter(deviceUploadView: BodyFatCallbacks) :
    PresenterBase<BodyFatCallbacks>(deviceUploadView)
