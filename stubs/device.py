#!/usr/bin/env python3
# Stand-in for a device's TR-069 connection-request endpoint (a device is not rebuilt here): a tiny
# HTTP server on a local port that answers 200 to the right username and password and 401 otherwise.
# Usage: device.py PORT USERNAME PASSWORD
import base64
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

port, username, password = int(sys.argv[1]), sys.argv[2], sys.argv[3]
expected = 'Basic ' + base64.b64encode((username + ':' + password).encode()).decode()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.headers.get('Authorization') == expected:
            self.send_response(200)
        else:
            self.send_response(401)
            self.send_header('WWW-Authenticate', 'Basic realm="device"')
        self.send_header('Content-Length', '0')
        self.end_headers()


HTTPServer(('127.0.0.1', port), Handler).serve_forever()
