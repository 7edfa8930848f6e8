// Stand-in for the app's backend server (the real one can't be had here): the command-line start,
// `mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args="8080"`.
package standin.server

import java.util.concurrent.CountDownLatch

/** Starts the stand-in on the given port (default 8080) and runs until stopped. */
fun main(args: Array<String>) {
    val server = StandInServer.start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    println("Stand-in server at ${server.url}: backend ${server.url}/api/, Google ${server.url}/google/, store ${server.url}/store/details?id=…")
    CountDownLatch(1).await()
}
