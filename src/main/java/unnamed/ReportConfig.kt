package unnamed

/**
 * port and portKey are mutable, so read them when needed instead of caching copies.
 */
object ReportConfig {
    //端口
    var port: Int = 10024

    //port的key值
    var portKey: String = "port_key"

    //本地h5根目录
    val localH5Dir = "localH5"

    //dist.zip压缩包名字
    val distZipName = "dist.zip"

    //打印zip包
    val printZipName = "print.zip"

    //打印h5根目录
    val printDir = "print"

    //html5 activity
    val html5ActivityName = "Html5Activity"

    //html5 detail activity
    val reportDetailHtml5ActivityName = "ReportDetailHtml5Activity"
}
